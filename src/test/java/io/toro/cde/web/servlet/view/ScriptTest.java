/*
 * Checks how Script renders inline code and a source reference as script tags, and that
 * Script.inlined refuses null.
 */
package io.toro.cde.web.servlet.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class ScriptTest {

	@Test
	void rendersInlinedAndSourcedAndRefusesNeither() {
		assertEquals("<script>run();</script>", Script.inlined("run();").toString());
		assertEquals("<script src=\"app.js\"></script>", Script.sourced("app.js").toString());
		// A null body makes Script.inlined throw IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> Script.inlined(null));
	}

}
