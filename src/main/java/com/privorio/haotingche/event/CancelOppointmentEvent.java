/*
 * An empty class with no fields, so only its type carries meaning.
 */
package com.privorio.haotingche.event;

public class CancelOppointmentEvent {

}
