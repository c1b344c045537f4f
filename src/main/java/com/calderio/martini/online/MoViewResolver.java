/*
 * Maps view names that start with "mo:" to MoView instances whose templates live on the classpath
 * under /martini with an .html suffix. Every view shares the one base href given to the
 * constructor.
 */
package com.calderio.martini.online;

import java.util.Locale;
import java.util.Objects;

import org.springframework.core.io.ClassPathResource;
import org.springframework.web.servlet.view.AbstractUrlBasedView;
import org.springframework.web.servlet.view.UrlBasedViewResolver;

public final class MoViewResolver extends UrlBasedViewResolver {

	private static final String PREFIX = "mo:";

	private String baseHref;

	public MoViewResolver(final String baseHref) {
		this.baseHref = Objects.requireNonNull(baseHref, "null baseHref");
		setPrefix("/martini");
		setSuffix(".html");
	}

	/**
	 * The view class is fixed to MoView, so attempts to change it fail.
	 */
	@Override
	public void setViewClass(@SuppressWarnings("unused") final Class<?> unused) {
		throw new UnsupportedOperationException();
	}

	@Override
	protected Class<?> getViewClass() {
		return MoView.class;
	}

	@Override
	protected boolean canHandle(final String viewName, @SuppressWarnings("unused") final Locale unused) {
		// Names without the prefix return false and are left to other resolvers.
		return viewName.startsWith(PREFIX);
	}

	@Override
	protected AbstractUrlBasedView buildView(final String viewName) throws Exception {
		final MoView view = (MoView) super.buildView(viewName);
		view.setBaseHref(this.baseHref);

		// The path is built here because the URL from super would still contain "mo:". For
		// example, "mo:index" gives "index" and then "/martini/index.html".
		final String name = viewName.substring(PREFIX.length());
		final String path = getPrefix() + "/" + name + getSuffix();
		view.setResource(new ClassPathResource(path));

		return view;
	}

}
