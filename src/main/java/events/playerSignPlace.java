/*
 * Declares an empty class: no fields, methods or event handlers.
 */
package events;

public class playerSignPlace {
}
