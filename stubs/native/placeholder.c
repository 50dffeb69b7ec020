/*
 * Stand-in for the native libraries libssl.so, libcrypto.so and libViewRightWebClient.so that
 * ViewRightWebClientWrap loads before its JNI library. The stand-in JNI library
 * (vrwc_wrap.c) needs nothing from them, so each is an empty library that only names itself.
 */
#ifndef LIBRARY_NAME
#define LIBRARY_NAME "placeholder"
#endif

const char *viewright_standin_library_name(void) {
    return LIBRARY_NAME;
}
