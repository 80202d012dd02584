package cn.valvivia.ar.s1.sdk.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the SDK settings file assets/alphalong.properties (key glass_logo: the asset sent to the
 * glass as logo). No Context is needed: assets are entries of the APK, which the class loader
 * serves as resources.
 */
public class PropertiesUtils {

    private static final String PROPERTIES_FILE = "assets/alphalong.properties";

    /**
     * Returns null when the file is missing or unreadable.
     */
    public static Properties getProperties() {
        ClassLoader loader = PropertiesUtils.class.getClassLoader();
        InputStream in = loader != null ? loader.getResourceAsStream(PROPERTIES_FILE) : null;
        if (in == null) {
            return null;
        }
        Properties properties = new Properties();
        try {
            properties.load(in);
            return properties;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
