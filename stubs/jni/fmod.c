/* Stand-in for the FMOD audio engine's native library libfmod, part of the engine host: nothing to load. */
