/*
 * Checks that MoViewResolver renders "mo:" view names as HTML pages with a base href, and
 * otherwise passes the name down the resolver chain. A standalone MockMvc sends each request to
 * Handler, which returns the "name" parameter as the view name. The resolvers are then asked in
 * order, with the "next" resolver as the fallback.
 */
package com.calderio.martini.online;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.stereotype.Controller;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.servlet.View;
import org.springframework.web.servlet.ViewResolver;

class MoViewResolverTest {

	@Controller
	static class Handler {
		@GetMapping("/")
		String view(@RequestParam final String name) {
			return name;
		}
	}

	/**
	 * Resolves any name to a view that prints "next " plus the name, so the output shows when
	 * MoViewResolver declined.
	 */
	private final ViewResolver next = (name, locale) -> (View) (model, req, res) -> res.getWriter().print("next " + name);

	/**
	 * MoViewResolver is listed first, so a null from it hands the name to the next resolver.
	 */
	private final MockMvc mvc = MockMvcBuilders.standaloneSetup(new Handler())
			.setViewResolvers(new MoViewResolver("/app/"), next)
			.build();

	private String render(final MockHttpServletRequestBuilder request) throws Exception {
		return mvc.perform(request).andReturn().getResponse().getContentAsString();
	}

	@Test
	void rendersMoPagesWithBaseHrefAndFallsThroughOtherwise() throws Exception {
		// Splitting on \R makes the comparison independent of the line-ending style.
		final List<String> page = Arrays.asList(render(get("/").param("name", "mo:page")).split("\\R"));
		// The base element lands after the real head tag, while the "<head>" text inside the body
		// comment is left unchanged.
		assertEquals(Arrays.asList("<html>", "<head>", "\t<base href=\"/app/\"/>", "<title>caf\u00e9</title>", "</head>",
				"<body><!-- <head> --></body>", "</html>"), page);

		final String latin1 = render(get("/").param("name", "mo:page").characterEncoding("ISO-8859-1"));
		// Index 3 is the title line. This checks that the accented character still comes through
		// when the request declares ISO-8859-1.
		assertEquals("<title>caf\u00e9</title>", latin1.split("\\R")[3]);

		// Both a name with another prefix and an unresolvable "mo:" page fall through to the next
		// resolver.
		assertEquals("next xx:page", render(get("/").param("name", "xx:page")));
		assertEquals("next mo:missing", render(get("/").param("name", "mo:missing")));
	}

	@Test
	void refusesNullBaseHrefAndAnotherViewClass() {
		assertThrows(NullPointerException.class, () -> new MoViewResolver(null));
		assertThrows(UnsupportedOperationException.class, () -> new MoViewResolver("/").setViewClass(View.class));
	}

}
