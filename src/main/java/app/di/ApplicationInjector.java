/*
 * Declares the single injection call BaseApplication.onCreate makes on the application.
 */
package app.di;

import com.melnodex.tw.app.MainApplication;

public interface ApplicationInjector {
	void inject(MainApplication application);
}
