package com.prinoren.surgeon;

public final class R {
}
