/*
 * Declares an empty class with no fields, constructors or methods of its own.
 */
package com.telretra.remote.app.model;

public class OptionRelay {
}
