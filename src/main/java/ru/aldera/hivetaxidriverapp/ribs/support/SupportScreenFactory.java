package ru.aldera.hivetaxidriverapp.ribs.support;

import f.a.b;

public final class SupportScreenFactory implements b {
	private final SupportModule dependencies;

	public SupportScreenFactory(SupportModule module) {
		this.dependencies = module;
	}

	/**
	 * Builds a new SupportInteractor on every call; nothing is cached.
	 */
	@Override
	public Object get() {
		return new SupportInteractor();
	}
}
