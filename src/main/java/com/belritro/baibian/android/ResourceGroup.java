/*
 * Declares an empty final class that has no fields or methods.
 */
package com.belritro.baibian.android;

public final class ResourceGroup {
}
