/*
 * Declares an empty package-private class with no fields or methods.
 */
package tung.aung.apps.com.supat.activity;

class EmptyPlaceholder {
}
