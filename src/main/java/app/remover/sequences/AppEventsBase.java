/*
 * An abstract class that adds nothing to j_2; subclasses get only j_2's members.
 */
package app.remover.sequences;

import com.facebook.appevents.j_2;

public abstract class AppEventsBase extends j_2 {
}
