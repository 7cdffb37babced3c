/*
 * Declares a package-private class with no fields or methods.
 */
package com.tg.yj.facetime.utils;

class EmptyPlaceholder {}
