/*
 * Contract for an object that can be started and stopped.
 */
package app.lifecycle;

public interface Lifecycle {
    public void start();

    public void stop();
}
