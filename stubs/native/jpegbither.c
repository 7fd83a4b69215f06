/*
 * Stands in for libjpegbither, the libjpeg build that the "bither" compressor (libbitherjni) links
 * against; NativeUtil loads it first. The stand-in of libbitherjni (bitherjni.c) needs nothing
 * from it, so it is empty.
 */
