/*
 * A Spring application event whose source is a widget ID string. Its hash and equality depend only
 * on that source, so two events for the same widget are equal.
 */
package io.toro.cde.core.widget;

import java.io.Serializable;
import java.util.EventObject;
import java.util.Objects;

import org.springframework.context.ApplicationEvent;

/**
 * An {@link ApplicationEvent} associated to a {@link Widget} that has been modified.
 *
 */
public final class WidgetModifiedEvent extends ApplicationEvent implements Serializable {

    private static final long serialVersionUID = -5902268708768149491L;

    public  WidgetModifiedEvent(String widgetId) {
        super(widgetId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.getSource());
    }

    @Override
    public boolean equals(Object obj) {

        // Any EventObject whose source is equal counts as equal, not only instances of this class.
        if (obj instanceof EventObject) {
            return super.source.equals(((EventObject) obj).getSource());
        } else {
            return false;
        }
    }
}
