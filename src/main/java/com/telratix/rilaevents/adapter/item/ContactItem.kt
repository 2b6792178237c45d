/*
 * Declares ContactItem, a class with no members.
 */
package com.telratix.rilaevents.adapter.item

class ContactItem
