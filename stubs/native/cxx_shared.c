/* Stand-in for the NDK's C++ runtime (libc++_shared.so) that TestActivity loads first: an empty
 * library, since the project's native code here is plain C. */
