package com.elvenex.videoboxserver.base;

/**
 * Mvp interface
 */

public interface IPresent {
}
