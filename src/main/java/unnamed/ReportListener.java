/*
 * Notified when a report is sent or fails with a result.
 */
package unnamed;

public abstract interface ReportListener
{
  public abstract void onReportSent();
  
  public abstract void onReportFailed(String result);
}
