/*
 * Serves an HTML page from the classpath by copying it to the response line by line, and puts a
 * base element with the configured href right after the first line that contains "<head>". The
 * resolver sets the base href and the resource after it builds the view. afterPropertiesSet
 * rejects the view if either is missing, and checkResource reports whether the template exists.
 */
package com.calderio.martini.online;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.core.io.ClassPathResource;
import org.springframework.web.servlet.view.AbstractTemplateView;

final class MoView extends AbstractTemplateView {

	private String baseHref;

	private ClassPathResource resource;

	public void setBaseHref(final String base) {
		this.baseHref = base;
	}

	public void setResource(final ClassPathResource resource) {
		this.resource = resource;
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();

		if (baseHref == null) {
			throw new IllegalStateException("'base' is required");
		}

		if (resource == null) {
			throw new IllegalStateException("'resource' is required");
		}
	}

	@Override
	public boolean checkResource(final Locale locale) throws Exception {
		return resource.exists();
	}

	@Override
	protected void renderMergedTemplateModel(
			final Map<String, Object> model,
			final HttpServletRequest req,
			final HttpServletResponse res) throws Exception {
		// This flag makes sure the base element is written once, even when later lines also
		// contain "<head>".
		boolean baseHrefWritten = false;

		// The template is read as UTF-8, the encoding the bundled pages are stored in, whatever
		// the request's character encoding.
		try (final BufferedReader reader = openResource("UTF-8")) {
			String line;
			// Closing this writer through try-with-resources also closes the response writer.
			try (final PrintWriter writer = res.getWriter()) {
				while ((line = reader.readLine()) != null) {
					// The line is printed before the check, so the base element lands on the line
					// after the head tag. A head tag with attributes, such as "<head lang=en>",
					// does not match, and then no base element is written.
					writer.println(line);

					// the base element goes right after the opening head tag
					if (!baseHrefWritten) {
						if (line.contains("<head>")) {
							writeBaseHref(writer);
							baseHrefWritten = true;
						}
					}
				}
			}
		}
	}

	private void writeBaseHref(final PrintWriter writer) throws IOException {
		// The href is inserted without escaping, so a double quote in it would end the attribute
		// early.
		writer.println("\t<base href=\"" + baseHref + "\"/>");
	}

	private BufferedReader openResource(final String enc) throws IOException {
		return new BufferedReader(new InputStreamReader(resource.getInputStream(), enc));
	}

}
