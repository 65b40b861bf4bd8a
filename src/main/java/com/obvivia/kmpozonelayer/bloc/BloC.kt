/*
 * Empty abstract base type for blocs, such as TickRoomBloc; it declares no members.
 */
package com.obvivia.kmpozonelayer.bloc

abstract class BloC
