// Stand-in for the networking library that More and MyApp use (not served by any registry):
// the priority a request is given.
package com.androidnetworking.common;

public enum Priority {
    HIGH
}
