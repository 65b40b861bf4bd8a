package com.obvivia.kmpozonelayer.infrastructure.expects
