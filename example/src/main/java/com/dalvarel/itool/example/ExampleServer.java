package com.dalvarel.itool.example;

import java.io.File;
import java.nio.file.Files;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;

/**
 * Starts Tomcat on the port of the first argument with the webapp folder of this module; the
 * second argument, the authentication server's address, becomes the context parameter authN_Host.
 */
public class ExampleServer {

    public static void main(String[] args) throws Exception {
        Tomcat tomcat = new Tomcat();
        tomcat.setBaseDir(Files.createTempDirectory("example-tomcat").toString());
        tomcat.setPort(Integer.parseInt(args[0]));
        tomcat.getConnector();
        File webapp = new File(ExampleServer.class.getResource("/webapp").toURI());
        Context context = tomcat.addWebapp("", webapp.getAbsolutePath());
        // exec:java loads this program in its own class loader, which the webapp must see
        context.setParentClassLoader(ExampleServer.class.getClassLoader());
        context.addParameter("authN_Host", args[1]);
        context.addApplicationListener(ExampleSessionListener.class.getName());
        tomcat.start();
        tomcat.getServer().await();
    }
}
