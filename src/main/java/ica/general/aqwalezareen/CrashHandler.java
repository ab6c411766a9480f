/*
 * Uncaught-exception handler that holds the MainActivity passed to its constructor.
 */
package ica.general.aqwalezareen;

class CrashHandler implements Thread.UncaughtExceptionHandler
{
	final MainActivity activity;
	
	CrashHandler(MainActivity activity_)
	{
		activity = activity_;
	}
	
	// Uncaught exceptions are silently ignored.
	public void uncaughtException(Thread thread, Throwable ex)
	{
	}
}
