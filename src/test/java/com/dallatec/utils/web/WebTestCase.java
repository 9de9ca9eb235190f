/*
 * Gives web tests a shared embedded Tomcat serving src/test/resources/webapp, plus HTTP helpers.
 * The first setUp to find no server starts one and keeps it in static fields; later tests reuse
 * it. Each test instance keeps the session cookie it was given, so its requests act as one
 * browser.
 */
package com.dallatec.utils.web;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.dallatec.utils.dataaccess.hibernate.TestConnection;

import junit.framework.TestCase;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;

/**
 * Runs the test webapp (src/test/resources/webapp) in an embedded Tomcat on localhost, started once
 * a test class; each test is a browser with its own session cookie.
 */
public abstract class WebTestCase extends TestCase {
	private static Tomcat tomcat;
	protected static Context context;
	/**
	 * It is taken from the first Set-Cookie seen; JUnit 3 makes a new instance for each test, so
	 * each test starts without one.
	 */
	private String cookie;

	@Override
	protected void setUp() throws Exception {
		if (tomcat == null) {
			// META-INF/context.xml reads the database from these
			System.setProperty("db.host", TestConnection.HOST);
			System.setProperty("db.name", TestConnection.NAME);
			System.setProperty("db.user", TestConnection.USER);
			System.setProperty("db.password", TestConnection.PASSWORD);
			tomcat = new Tomcat();
			tomcat.setBaseDir("target/tomcat");
			// Port 0 lets the system choose a free port; request reads the real port from the
			// connector.
			tomcat.setPort(0);
			tomcat.getConnector();
			// Naming is turned on so the webapp's java:comp/env lookups, such as the JNDI data
			// source, work.
			tomcat.enableNaming();
			context = tomcat.addWebapp("", new File("src/test/resources/webapp").getAbsolutePath());
			tomcat.start();
		}
	}

	protected HttpURLConnection request(String path, String... headers) throws IOException {
		URL url = new URL("http://localhost:" + tomcat.getConnector().getLocalPort() + path);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		// Redirects are not followed, so tests can see the 302 and its Location header.
		connection.setInstanceFollowRedirects(false);
		if (cookie != null) {
			connection.setRequestProperty("Cookie", cookie);
		}
		// Headers come as name and value pairs; an odd count throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < headers.length; i += 2) {
			connection.setRequestProperty(headers[i], headers[i + 1]);
		}
		// Reading a header sends the request. Only the name=value part before the first semicolon
		// is kept, and a later Set-Cookie replaces it.
		String setCookie = connection.getHeaderField("Set-Cookie");
		if (setCookie != null) {
			cookie = setCookie.split(";")[0];
		}
		return connection;
	}

	protected String get(String path, String... headers) throws IOException {
		HttpURLConnection connection = request(path, headers);
		// Any status other than 200 fails the test before the body is read.
		assertEquals(200, connection.getResponseCode());
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (int b; (b = in.read()) != -1;) {
			body.write(b);
		}
		in.close();
		return body.toString("UTF-8");
	}
}
