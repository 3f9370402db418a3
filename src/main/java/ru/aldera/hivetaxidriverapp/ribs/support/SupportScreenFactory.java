/*
 * Returns a new SupportInteractor from each get call, so no two callers share one instance.
 */
package ru.aldera.hivetaxidriverapp.ribs.support;

import dagger.internal.Factory;

public final class SupportScreenFactory implements Factory {
	private final SupportModule dependencies;

	public SupportScreenFactory(SupportModule module) {
		this.dependencies = module;
	}

	@Override
	public Object get() {
		return new SupportInteractor();
	}
}
