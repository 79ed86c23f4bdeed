/*
 * Declares an empty package-private class with no fields or methods.
 */
package telberix.core.language.parser;

class TelberixParser$1 {
}
