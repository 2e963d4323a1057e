/*
 * Stand-in for Meta Audience Network's Ad (an ad service that can't be had here): the common type
 * the listeners receive.
 */
package com.facebook.ads;

public interface Ad {
}
