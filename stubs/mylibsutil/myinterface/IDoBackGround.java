/*
 * Stand-in for mylibsutil.myinterface.IDoBackGround of the app maker's utility library: a task that
 * UtilLib.doBackGround runs off the main thread, then completes on it.
 */
package mylibsutil.myinterface;

public interface IDoBackGround {
    void onDoBackGround(boolean isCancelled);

    void onCompleted();
}
