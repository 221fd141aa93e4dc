package app.config;

/**
 * One environment's configuration: its server, resource prefix and the asset and class names
 * that AppManager's helpers read.
 */
public interface ConfigSource {

    String getFormsFile();

    String getInformationFile();

    String getBaseUrl();

    String getImagesFile();

    String getEnvName();

    String getResourcePrefix();

    String getLocalConfigSource();

    String getButtonsFile();

    String getAndroidConfigSource();

    String getSearchFile();
}
