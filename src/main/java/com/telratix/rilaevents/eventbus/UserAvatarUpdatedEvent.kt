/*
 * A class with no members, posted on the EventBus as a bare signal.
 */
package com.telratix.rilaevents.eventbus

class UserAvatarUpdatedEvent
