/*
 * Runtime-retained javax.inject scope annotation; Dagger keeps one instance of each binding marked
 * with it per component that carries the same scope.
 */
package com.privorio.haotingche.dagger.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerActivity {
}
