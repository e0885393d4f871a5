/*
 * Loads hbcc-config.yml once, while the class initializes, into the public static hbccProperties
 * that the HTTP factories read. The file comes from the root.path directory when that system
 * property is set, otherwise from config/ on the classpath.
 */
package com.ixlavik.hbcc.common.properties;

import com.ixlavik.hbcc.common.utils.StringUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.ho.yaml.Yaml;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SystemConfig {

    private static final Logger log = LoggerFactory.getLogger(SystemConfig.class);

    private static final String PROPS_FILE_NAME = "hbcc-config.yml";

    /**
     * Stays null if loading throws IOException, because the static block only logs it; the
     * no-argument buildHttpHelper() then throws NullPointerException.
     */
    public static HBCCProperties hbccProperties;

    static {
        try {
            log.info("Loading config locally...");
            hbccProperties = load();
        } catch (IOException e) {
            log.error(e.getMessage(), e);
        }
    }

    private static HBCCProperties load() throws IOException {
        final String resoucePath = System.getProperty("root.path");
        InputStream in = null;
        // For example, root.path=/opt/app opens /opt/app/hbcc-config.yml, and a missing file
        // raises FileNotFoundException, which the static block logs.
        if (StringUtil.isEmpty(resoucePath)) {
            in = SystemConfig.class.getClassLoader().getResourceAsStream("config/" + PROPS_FILE_NAME);
        } else {
            in = new FileInputStream(resoucePath + "/" + PROPS_FILE_NAME);
        }

        // try-with-resources closes the stream after parsing, also when parsing fails.
        try (InputStream stream = in) {
            return Yaml.loadType(stream, HBCCProperties.class);
        }
    }

}
