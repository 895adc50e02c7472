package ui.home
