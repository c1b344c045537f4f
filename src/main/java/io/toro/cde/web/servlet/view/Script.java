/*
 * An immutable value that holds either a script URL or inline script text, never both. The
 * factories choose which one is set, and toString renders the matching HTML script tag.
 */
package io.toro.cde.web.servlet.view;

import com.google.common.base.Preconditions;

import java.util.Objects;

public final class Script {

	private final String src;

	private final String text;

	public static Script inlined(final String text) {
		return new Script(null, text);
	}

	public static Script sourced(final String src) {
		return new Script(src, null);
	}

	private Script(final String src, final String text) {
		// The XOR fails when both values are null or both are set; for example, inlined(null)
		// throws IllegalArgumentException.
		Preconditions.checkArgument(
				(src != null) ^ (text != null),
				"Either 'src' or 'text' should be provided, but not both");

		this.src = src;
		this.text = text;
	}

	public String getText() {
		return this.text;
	}

	public String getSrc() {
		return this.src;
	}

	@Override
	public boolean equals(final Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		final Script script = (Script) o;
		return Objects.equals(src, script.src) &&
				Objects.equals(text, script.text);
	}

	@Override
	public int hashCode() {
		return Objects.hash(src, text);
	}

	@Override
	public String toString() {
		// A null src selects the inline form, and the text is written unescaped. For example,
		// sourced("a.js") renders <script src="a.js"></script>.
		return src == null ? "<script>" + text + "</script>" : "<script src=\"" + src + "\"></script>";
	}

}
