/*
 * Stand-in for Meta Audience Network's AdError (an ad service that can't be had here): the error
 * a listener receives. The stand-in's loads always succeed, so it is only named by the listeners.
 */
package com.facebook.ads;

public class AdError {
}
