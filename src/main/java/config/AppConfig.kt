package config

/** Application-wide settings: AppComponent makes one and hands it to every activity. */
class AppConfig
