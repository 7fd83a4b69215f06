package com.prinoren.core;

public final class R {
}
