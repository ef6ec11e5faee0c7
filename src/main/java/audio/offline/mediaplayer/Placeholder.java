/*
 * Declares an empty package-private class with no fields or methods.
 */
package audio.offline.mediaplayer;

class Placeholder {

}
