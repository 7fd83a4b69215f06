/*
 * Abstract base implementing IContentDetailInput, with no members of its own.
 */
package com.syvero.forum.content.lib.content.detail.impl;

import com.syvero.forum.content.lib.content.detail.IContentDetailInput;

public abstract class AContentDetailInput implements IContentDetailInput {
}
