package com.dravevel.base;

/**
 * A screen that a presenter drives.
 */
public interface IBaseView {
}
