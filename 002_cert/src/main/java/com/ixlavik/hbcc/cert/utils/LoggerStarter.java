package com.ixlavik.hbcc.cert.utils;

import ch.qos.logback.classic.joran.JoranConfigurator;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.core.joran.spi.JoranException;
import ch.qos.logback.core.util.StatusPrinter2;

import com.ixlavik.hbcc.cert.Mkcert;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoggerStarter {
    private static final Logger log = LoggerFactory.getLogger(LoggerStarter.class);
    
    public void start()
    {
        LoggerContext lc = (LoggerContext) LoggerFactory.getILoggerFactory();
        JoranConfigurator configurator = new JoranConfigurator();
        configurator.setContext(lc);
        // The reset drops the current appenders before logback.xml is loaded, so a configuration
        // error is also printed from the context's status list.
        lc.reset();
        try {
            // logback.xml is looked up at the classpath root through Mkcert's class loader.
            configurator.doConfigure(Mkcert.class.getClassLoader().getResource("logback.xml"));
        } catch (JoranException e) {
            log.error(e.getMessage(), e);
            new StatusPrinter2().printInCaseOfErrorsOrWarnings(lc);
        }
    }
}
