package unnamed;

import java.util.Vector;

/**
 * Runnable whose role depends on the constructor: show a screen, attach a callback once a form is
 * ready, run a task in a numbered mode, or serve as a pooled worker.
 */
final class InvokeTask
  implements Runnable
{
  private Runnable task;
  private int mode;
  private RuntimeException error;
  private boolean done = false;
  private Screen screen;
  private Painter callback;
  private boolean sticky;
  private static final Object lock = new Object();
  private static Vector queue = new Vector();
  private static int threadCount = 0;
  private static int maxThreads = 5;
  private static int idleThreads = 0;
  
  public InvokeTask(Runnable task, int mode)
  {
    this.task = task;
    this.mode = mode;
  }
  
  public InvokeTask(Screen screen, Painter callback, boolean sticky)
  {
    this.screen = screen;
    this.callback = callback;
    this.sticky = sticky;
  }
  
  public final RuntimeException getError() {
    return this.error;
  }
  
  public final boolean isDone() {
    return this.done;
  }
  
  public final void run()
  {
    // With no callback, only shows the screen. With a callback, screen must be an AppForm, and
    // this polls every 40 ms until it is disposed.
    if (this.screen != null)
    {
      if (this.callback == null)
      {
        Dispatcher.getInstance().show(this.screen, this.sticky);
        return;
      }
      else
      {
        AppForm form = (AppForm)this.screen;
        
        while (!form.isDisposed()) {
          try { synchronized (Dispatcher.dispatchLock)
            {
              Dispatcher.dispatchLock.wait(40L);
            }
          } catch (InterruptedException ignored) {}
        }
        

        this.screen.getStyle().setBgPainter(this.callback);

      }
      
    }
    else
    {
      switch (this.mode) {
      // Mode 0 runs the task, marks it done (also when it throws) and wakes one waiter on
      // dispatchLock.
      case 0: 
        try {
          this.task.run();
        } finally {
          this.done = true;
          synchronized (Dispatcher.dispatchLock) {
            Dispatcher.dispatchLock.notify();
          }
        }
        
        break;
      // Mode 1 keeps a RuntimeException for getError instead of letting it escape.
      case 1: 
        try {
          this.task.run();
        } catch (RuntimeException run) {
          this.error = run;
        }
        break;
      // Mode 2 loops until the wrapped task, an InvokeTask, is done, checking every 10 ms.
      case 2: 
        
        while (!((InvokeTask)this.task).isDone()) {
          synchronized (Dispatcher.dispatchLock)
          {
            try { Dispatcher.dispatchLock.wait(10L);
            } catch (InterruptedException ex) {
              ex.printStackTrace();
            }
          }
        }
        break;
      
      case 3: 
        Dispatcher.getInstance().flush();
        break;
      case 4: 
        // worker thread: runs queued tasks, waiting while the queue is empty
        for (;;)
        {
          Runnable current = null;
          // The head is taken under the lock, so tasks run in FIFO order. idleThreads counts
          // workers parked in wait.
          synchronized (lock)
          {
            if (queue.size() > 0)
            {
              current = (Runnable)queue.elementAt(0);
              queue.removeElementAt(0);
            }
            else
            {
              try { idleThreads++;
                lock.wait();
                idleThreads--;
              }
              catch (InterruptedException ex) {
                ex.printStackTrace();
              }
            }
          }
          if (current != null) {
            // The task runs outside the lock, so enqueue and other workers are not blocked. An
            // exception here is printed and the worker goes on with the queue.
            try {
              current.run();
            } catch (RuntimeException ex) {
              ex.printStackTrace();
            }
          }
        }
      }
    }
    // Every branch that completes reaches this line. Mode 4 never does.
    this.done = true;
  }
  
  static void enqueue(Runnable run)
  {
    // start another worker only when none is idle, up to maxThreads
    if ((idleThreads == 0) && (threadCount < maxThreads))
    {
      // Worker threads are named invokeAndBlock1 up to invokeAndBlock5.
      threadCount++;
      Thread thread = new Thread(
        new InvokeTask(null, 4), 
        "invokeAndBlock" + 
        threadCount);
      thread.start();
    }
    // The task is added and notify is called under the same lock, so a waiting worker wakes and
    // finds it.
    synchronized (lock)
    {
      queue.addElement(run);
      lock.notify();
    }
  }
}
