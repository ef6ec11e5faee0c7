/*
 * A Float property that reads and writes a CircleView's outer radius progress for animators,
 * delegating to its getter and setter.
 */
package tung.aung.apps.com.supat.activity.likeanimation;

import android.util.Property;

final class OuterRadiusProperty extends Property<CircleView, Float> {

  OuterRadiusProperty(Class<Float> type, String name) {
    super(type, name);
  }

  @Override public Float get(CircleView object) {
    return object.getOuterCircleRadiusProgress();
  }

  @Override public void set(CircleView object, Float value) {
    object.setOuterCircleRadiusProgress(value);
  }
}
