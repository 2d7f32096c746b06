package de.lorlatix.MobileNetService.Threading;

/*
 * Abstract base class for MobileNetCommunication
 */

public abstract class MobileNetComRunnable {
    /*
     * 'run'
     *   Do all synchronisation stuff
     *   Called in an asynchronous thread
     *   Allowed to call UI-thread-access functions, e.g. MobileNetComTask.setWaitMsg, MobileNetComTask.ask4Password, MobileNetComTask.showUserMsg
     *   Params: Object... = parameters passed to the executing task
     */
    public abstract void run(Object... params);
}
