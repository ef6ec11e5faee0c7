/*
 * A Float property that reads and writes a DotsView's progress for animators, delegating to
 * getCurrentProgress and setCurrentProgress.
 */
package tung.aung.apps.com.supat.activity.likeanimation;

import android.util.Property;

final class DotsProgressProperty extends Property<DotsView, Float> {

  DotsProgressProperty(Class<Float> type, String name) {
    super(type, name);
  }

  @Override public Float get(DotsView object) {
    return object.getCurrentProgress();
  }

  @Override public void set(DotsView object, Float value) {
    object.setCurrentProgress(value);
  }
}
