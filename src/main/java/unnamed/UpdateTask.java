/*
 * Runnable whose run only asks AdManager to show its alert.
 */
package unnamed;

final class UpdateTask implements Runnable
  {
  public final void run()
    {
    AdManager.showAlert();
  }
  }
