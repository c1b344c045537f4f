/*
 * Checks that a WidgetModifiedEvent published through a Spring context reaches an annotated
 * listener bean. It also checks that events compare equal and hash alike when they carry the same
 * widget id.
 */
package io.toro.cde.core.widget;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.event.EventListener;

class WidgetModifiedEventTest {

    static class Listener {
        final List<WidgetModifiedEvent> received = new ArrayList<>();

        @EventListener
        void on(WidgetModifiedEvent event) {
            received.add(event);
        }
    }

    @Test
    void publishedEventReachesListenerAndEqualsByWidgetId() {
        // Try-with-resources closes the context after the assertion.
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(Listener.class)) {
            context.publishEvent(new WidgetModifiedEvent("w1"));
            // The received instance is a different object from the expected one, so this passes
            // only through value equality.
            assertEquals(Collections.singletonList(new WidgetModifiedEvent("w1")), context.getBean(Listener.class).received);
        }
        assertEquals(new WidgetModifiedEvent("w1").hashCode(), new WidgetModifiedEvent("w1").hashCode());
        assertNotEquals(new WidgetModifiedEvent("w1"), new WidgetModifiedEvent("w2"));
    }
}
