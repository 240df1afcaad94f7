/*
 * Declares one method that supplies a list whose element type is left open.
 */
package com.privorio.haotingche.mvp.presenter;

import java.util.List;

public interface AbstructProvider {
    List<?> getList();
}
