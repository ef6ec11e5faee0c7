/*
 * A Float property that reads and writes a CircleView's inner radius progress for animators,
 * delegating to its getter and setter.
 */
package tung.aung.apps.com.supat.activity.likeanimation;

import android.util.Property;

final class InnerRadiusProperty extends Property<CircleView, Float> {

  InnerRadiusProperty(Class<Float> type, String name) {
    super(type, name);
  }

  @Override public Float get(CircleView object) {
    return object.getInnerCircleRadiusProgress();
  }

  @Override public void set(CircleView object, Float value) {
    object.setInnerCircleRadiusProgress(value);
  }
}
